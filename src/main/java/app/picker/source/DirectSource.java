/*
 * Compresses items the same way as BaseSource and remembers the last item handed to process.
 */
package app.picker.source;

import app.picker.model.ImageItem;

public class DirectSource extends BaseSource {

    public ImageItem lastItem;

    @Override
    public void process(ImageItem item) {
        super.process(item);
        lastItem = item;
    }
}
