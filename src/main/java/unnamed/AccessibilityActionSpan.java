/*
 * Clickable text span that, when tapped, asks the host's accessibility node info to perform its
 * stored action id, passing its own span id in a bundle under a fixed key.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityActionSpan extends ClickableSpan {
   public final BoundsProvider host;
   public final int spanId;
   public final int actionId;

   public AccessibilityActionSpan(int spanId, BoundsProvider host, int actionId) {
      this.spanId = spanId;
      this.host = host;
      this.actionId = actionId;
   }

   @Override
   public final void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      this.host.info.performAction(this.actionId, bundle);
   }
}
