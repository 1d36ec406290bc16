/*
 * Describes a file type by its extensions and a farm-default flag, and checks an extension against
 * that list ignoring case.
 */
package com.pelvaro.wing.types;

public class FileType {
    private final String[] extensions;
    private final boolean farmDefault;

    public FileType(String[] extensions, boolean farmDefault) {
        this.extensions = extensions;
        this.farmDefault = farmDefault;
    }

    /** True when the extension is one of this type's own, ignoring case. */
    public boolean supportsExtension(String extension) {
        // For example ".doc" matches ".DOC"; a null argument matches nothing because
        // equalsIgnoreCase(null) is false.
        for (int i=0; i < this.extensions.length; i++) {
            if (this.extensions[i].equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFarmDefault() {
        return this.farmDefault;
    }
}
