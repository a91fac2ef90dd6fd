/*
 * Stand-in for gun0912.tedbottompicker.TedBottomPicker (1.x Builder API; library not served here).
 * Written from the app's calls only: new Builder(Context).setOnImageSelectedListener(..).create(),
 * show(FragmentManager) and OnImageSelectedListener.onImageSelected(Uri).
 * A plain picker dialog: it lists the images on the device (MediaStore, newest first), and a tap
 * hands back Uri.fromFile(new File(path)) (a file:// Uri) on the main thread and dismisses.
 */
package gun0912.tedbottompicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TedBottomPicker extends DialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private OnImageSelectedListener mOnImageSelectedListener;

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle("Select an image");
        }
        final List<String> paths = queryImagePaths(getContext());
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnImageSelectedListener != null) {
                    mOnImageSelectedListener.onImageSelected(Uri.fromFile(new File(paths.get(position))));
                }
                dismissAllowingStateLoss();
            }
        });
        return listView;
    }

    /** File paths of the device's images, newest first. */
    private static List<String> queryImagePaths(Context context) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    public static class Builder {

        private OnImageSelectedListener mOnImageSelectedListener;

        /** The context is not needed by this stand-in; the dialog uses its host's. */
        public Builder(Context context) {
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
            mOnImageSelectedListener = onImageSelectedListener;
            return this;
        }

        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.mOnImageSelectedListener = mOnImageSelectedListener;
            return picker;
        }
    }
}
