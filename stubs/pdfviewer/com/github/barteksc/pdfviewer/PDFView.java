// Stand-in for AndroidPdfViewer's PDFView (renderer not available: the served library needs pdfium's Android
// native libraries, which no JVM loads). A plain FrameLayout: load() reads the file; a PDF (starts with
// "%PDF-") shows a TextView with the file name and its page count (the "/Type /Page" objects, not "/Pages";
// pages inside compressed object streams are not seen); anything else shows "无法打开文件: <name>" and logs.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private int pageCount = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages of the loaded PDF; -1 before a load and when the file could not be opened. */
    public int getPageCount() {
        return pageCount;
    }

    private void open(File file) {
        pageCount = -1;
        String text;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String content = new String(bytes, StandardCharsets.ISO_8859_1);
            if (!content.startsWith("%PDF-")) throw new IOException("not a PDF file");
            int pages = 0;
            for (Matcher m = PAGE.matcher(content); m.find(); ) pages++;
            pageCount = pages;
            text = file.getName() + "\n共 " + pages + " 页";
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + file.getPath(), e);
            text = "无法打开文件: " + file.getName();
        }
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            // This reads the file and counts its pages on the calling thread before returning,
            // whereas the library decodes the document in the background.
            open(file);
        }
    }
}
