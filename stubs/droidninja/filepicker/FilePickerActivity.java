// Stand-in for droidninja FilePicker's picker screen (not served): lists the device's images
// and/or videos, as PickerManager allows, newest first, and once PickerManager's count of files
// is picked returns their paths under "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PickerManager.INSTANCE.getTheme() != 0) setTheme(PickerManager.INSTANCE.getTheme());
        super.onCreate(savedInstanceState);
        List<String> paths = new ArrayList<>();
        if (PickerManager.INSTANCE.showVideo()) paths.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        if (PickerManager.INSTANCE.showImages()) paths.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        ArrayList<String> selected = new ArrayList<>();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        // The result comes back as soon as the count is reached, with no done button as in the
        // library's picker; with the default count of -1, the first tap ends it.
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected.add(paths.get(position));
            if (selected.size() >= PickerManager.INSTANCE.getMaxCount()) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                finish();
            }
        });
        setContentView(list);
    }

    private List<String> query(Uri uri) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) paths.add(cursor.getString(0));
        }
        return paths;
    }
}
