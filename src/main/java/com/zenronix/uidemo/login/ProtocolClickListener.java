/*
 * Shows the text of the protocol.txt asset in an alert dialog, titled with the activity's
 * protocolText label. The file is read on the first click and kept in content, and later clicks
 * reuse it.
 */
package com.zenronix.uidemo.login;

import android.app.AlertDialog;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class ProtocolClickListener implements View.OnClickListener {
	final RegisterOneActivity ref;
	StringBuilder content;

	ProtocolClickListener(RegisterOneActivity activity) {
		this.ref = activity;
		content = new StringBuilder();
	}

	@Override
	public final void onClick(View v) {
		// Empty content means the text is not loaded yet; an empty asset file therefore gets read
		// again on every click.
		if (content.length() == 0) {
			try (InputStream inputStream = ref.getAssets().open("protocol.txt");
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
				String line;
				while ((line = reader.readLine()) != null)
					content.append(line).append("\n");
			} catch (IOException e) {
				// A read failure shows no dialog, but lines appended before it stay in content, so
				// the next click skips reading.
				return;
			}
		}

		new AlertDialog.Builder(ref.activity).setTitle(ref.protocolText.getText()).setMessage(content)
				.setNegativeButton("确定", null).show();
	}
}
