// Stand-in for the file picker builder libs.filepicker.builder.FilePickerBuilder (a MaterialFilePicker-style
// builder; library not served): start() opens FilePickerActivity for a result under the request code.
package libs.filepicker.builder;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

import libs.filepicker.ui.FilePickerActivity;

public class FilePickerBuilder {

    private Activity activity;
    private int requestCode;
    private Pattern filter;
    private boolean filterDirectories = false;
    private boolean hiddenFiles = false;
    private String path;

    public FilePickerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public FilePickerBuilder withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Only names matching the pattern are listed (directories too, if withFilterDirectories(true)). */
    public FilePickerBuilder withFilter(Pattern pattern) {
        this.filter = pattern;
        return this;
    }

    public FilePickerBuilder withFilterDirectories(boolean filterDirectories) {
        this.filterDirectories = filterDirectories;
        return this;
    }

    public FilePickerBuilder withHiddenFiles(boolean show) {
        this.hiddenFiles = show;
        return this;
    }

    public FilePickerBuilder withPath(String path) {
        this.path = path;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_PATH, path);
        if (filter != null) intent.putExtra(FilePickerActivity.ARG_FILTER, filter.pattern());
        intent.putExtra(FilePickerActivity.ARG_FILTER_DIRECTORIES, filterDirectories);
        intent.putExtra(FilePickerActivity.ARG_HIDDEN_FILES, hiddenFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
