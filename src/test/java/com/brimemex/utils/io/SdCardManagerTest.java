package com.brimemex.utils.io;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * A page's PDF is copied to external storage for mailing, into a folder that may not exist yet.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardManagerTest {

	@Test
	public void copiesFileIntoNewFolder() throws Exception {
		File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "leaflet.pdf");
		FileOutputStream out = new FileOutputStream(source);
		out.write("%PDF-1.4 page".getBytes("UTF-8"));
		out.close();
		File target = new File(Environment.getExternalStorageDirectory(), ".backup/pdfs/leaflet.pdf");

		new SdCardManager(RuntimeEnvironment.getApplication()).writeOnSdCard(source.getPath(), target.getPath());

		assertEquals("%PDF-1.4 page", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
	}
}
