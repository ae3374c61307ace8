/*
 * Adapts the platform content-receive callback to a ReceiverListener. The incoming ContentInfo is
 * wrapped in a ContentPayload and passed to the listener. The payload the listener returns decides
 * what is reported back as unconsumed content.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
   public final ReceiverListener listener;

   public ContentReceiverAdapter(ReceiverListener listener) {
      this.listener = listener;
   }

   public final ContentInfo onReceiveContent(View view, ContentInfo info) {
      ContentPayload payload = new ContentPayload(new ObjectHolder(info));
      ContentPayload remaining = ((ViewContentReceiver) this.listener).onReceive(view, payload);
      ContentInfo result = null;
      // A null remainder means the listener consumed everything, so null goes back to the
      // platform.
      if (remaining == null) {
         return null;
      } else {
         // Getting the same payload back means nothing was consumed, so the original info is
         // returned. Any other payload must hold a non-null ContentInfo.
         if (remaining != payload) {
            result = (ContentInfo) remaining.holder.getContentInfo();
            Objects.requireNonNull(result);
         } else {
            result = info;
         }

         return result;
      }
   }
}
