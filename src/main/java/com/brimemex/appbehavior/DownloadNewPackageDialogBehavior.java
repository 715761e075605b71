package com.brimemex.appbehavior;

/**
 * The texts of the download new language package dialog, read from the "downloadNewPackageDialog"
 * object of the other modules section, with the same keys as DeleteLangDataDialogBehavior.
 */
public class DownloadNewPackageDialogBehavior extends DeleteLangDataDialogBehavior {
    private static final String SECTION = "downloadNewPackageDialog";
    private static DownloadNewPackageDialogBehavior instance;

    private DownloadNewPackageDialogBehavior() throws ResourceNotFoundOrCorruptException {
        super(SECTION);
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static DownloadNewPackageDialogBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DownloadNewPackageDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
