package coffee.frame.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetImageRunnable implements Runnable {
    final Object result;
    final AdapterImageCallback owner;

    SetImageRunnable(AdapterImageCallback owner, Object result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) result;
        if (owner.adapter.listView != null) {
            // Looks the view up by tag, because a recycled row may no longer hold the captured
            // ImageView; falls back to it when no view matches and it still carries the tag.
            ImageView view = (ImageView) owner.adapter.listView.findViewWithTag(owner.tag);
            if (view == null) {
                Object current = owner.imageView.getTag();
                if (current == owner.tag || (owner.tag != null && owner.tag.equals(current))) {
                    owner.imageView.setImageBitmap(bitmap);
                }
            } else {
                view.setImageBitmap(bitmap);
            }
        } else {
            owner.imageView.setImageBitmap(bitmap);
        }

    }
}
