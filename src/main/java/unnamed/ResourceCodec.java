/*
 * Contract pairing a resource type with writing values and loading a resource by id under a theme.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceCodec {
   Class getResourceType();

   void writeValue(Object value) throws IOException;

   Object loadResource(Resources resources, int id, Resources.Theme theme);
}
