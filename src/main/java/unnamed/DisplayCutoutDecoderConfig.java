/*
 * Stateless setters, each applying one fixed option in place: an allocator or the low-RAM memory
 * policy to an ImageDecoder, or a cutout mode to window layout parameters. Nothing is returned or
 * kept, so the caller owns each argument and decides when to use it. checkImageSource does nothing
 * beyond its cast.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

/** Static helpers for configuring ImageDecoders and display cutout modes. */
public abstract class DisplayCutoutDecoderConfig {

  /** Fails with a ClassCastException when the object is not an ImageDecoder.Source. */
  public static void checkImageSource(Object source) {
    ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
  }

  public static void setAllocatorHardware(ImageDecoder imageDecoder) {
    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
  }

  public static void setAllocatorSoftware(ImageDecoder imageDecoder) {
    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
  }

  public static void setMemorySizePolicyLowRam(ImageDecoder imageDecoder) {
    imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
  }

  /**
   * The field is written directly, so the new mode reaches a window only once these parameters are
   * applied to it.
   */
  public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
  }

  public static void setCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
  }
}
