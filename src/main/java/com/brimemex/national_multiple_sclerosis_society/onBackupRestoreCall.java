/*
 * Callback with one no-argument method for a backup restore event.
 */
package com.brimemex.national_multiple_sclerosis_society;

public interface onBackupRestoreCall {
    public void onBackupRestore();
}
