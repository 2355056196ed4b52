package image.loader;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album's image engine: the picker loads each photo through loadPhoto.
 */
public interface ImageLoader extends ImageEngine {
}
