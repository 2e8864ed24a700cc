// Stand-in for the file picker's screen (libs.filepicker.ui.FilePickerActivity; library not served): lists the
// files of a folder that pass the filter; a tap on a folder opens it, a tap on a file finishes with RESULT_OK
// and the file's absolute path in the extra "result_file_path". Back goes up to the start folder, then cancels.
package libs.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class FilePickerActivity extends Activity {

    public static final String ARG_PATH = "arg_start_path";
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_FILTER_DIRECTORIES = "arg_filter_directories";
    public static final String ARG_HIDDEN_FILES = "arg_hidden_files";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File startDir;
    private File currentDir;
    private Pattern filter;
    private boolean filterDirectories;
    private boolean hiddenFiles;
    private ListView listView;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        startDir = new File(intent.getStringExtra(ARG_PATH));
        String pattern = intent.getStringExtra(ARG_FILTER);
        filter = pattern == null ? null : Pattern.compile(pattern);
        filterDirectories = intent.getBooleanExtra(ARG_FILTER_DIRECTORIES, false);
        hiddenFiles = intent.getBooleanExtra(ARG_HIDDEN_FILES, false);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
                    finish();
                }
            }
        });
        show(startDir);
    }

    /** Lists the folder: folders first, then files, each by name. */
    private void show(File dir) {
        currentDir = dir;
        setTitle(dir.getAbsolutePath());
        files.clear();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isHidden() && !hiddenFiles) continue;
                boolean matches = filter == null || filter.matcher(f.getName()).matches();
                if (f.isDirectory() ? filterDirectories && !matches : !matches) continue;
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareTo(b.getName());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        if (!currentDir.equals(startDir) && currentDir.getParentFile() != null) {
            show(currentDir.getParentFile());
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
