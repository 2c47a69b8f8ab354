/*
 * Stand-in for the cwj androidfilemanage file picker (not served by Maven Central), written from
 * this app's calls only.
 */
package cwj.androidfilemanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Browses the shared storage folder by folder; tapping a file selects or unselects it and the
 * button returns the selected paths under "filepicker.PATHS". The selection is static, so it is
 * kept between openings until a caller clears it.
 */
public class MainFragmentActivity extends Activity {

    public static final String EXTRA_PATHS = "filepicker.PATHS";

    public static final List<String> selectedFiles = new ArrayList<>();

    private final List<File> entries = new ArrayList<>();
    private File root;
    private File current;
    private TextView pathView;
    private Button doneButton;
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                boolean chosen = selectedFiles.contains(file.getAbsolutePath());
                view.setText(file.isDirectory() ? file.getName() + "/" : (chosen ? "\u2713 " : "") + file.getName());
                view.setTextColor(chosen ? Color.rgb(46, 125, 50) : Color.BLACK);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(entries.get(position));
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(selectedFiles));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
        open(root);
    }

    private void onEntryClick(File file) {
        if (file.isDirectory()) {
            open(file);
            return;
        }
        String path = file.getAbsolutePath();
        if (!selectedFiles.remove(path)) {
            selectedFiles.add(path);
        }
        refresh();
    }

    /**
     * Shows folders first, then files, each by name; hidden entries are left out.
     */
    private void open(File dir) {
        current = dir;
        entries.clear();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File x, File y) {
                    if (x.isDirectory() != y.isDirectory()) {
                        return x.isDirectory() ? -1 : 1;
                    }
                    return x.getName().compareToIgnoreCase(y.getName());
                }
            });
            for (File child : children) {
                if (!child.getName().startsWith(".")) {
                    entries.add(child);
                }
            }
        }
        pathView.setText(dir == null ? "" : dir.getAbsolutePath());
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        doneButton.setText("OK (" + selectedFiles.size() + ")");
        doneButton.setEnabled(!selectedFiles.isEmpty());
    }

    @Override
    public void onBackPressed() {
        if (current != null && root != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
            return;
        }
        super.onBackPressed();
    }
}
