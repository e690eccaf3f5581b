package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales the image to fill the target and crops the overflow (Glide's centre crop).
 */
public class CropTransformation extends CenterCrop {
}
