package com.ixlerel.dev374815.app629252;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {

    private FileProviderWrapper() {
    }

    /**
     * A content URI for the file from the provider that the manifest declares under the authority.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
