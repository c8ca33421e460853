package com.norrelio.friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norrelio.R;

/**
 * Click handler that copies the InviteFragment's value text to the clipboard as plain text. The
 * same value serves as the clip's description label, and a short toast confirms the copy. It reads
 * the field at click time.
 */
class CopyTextClickListener implements View.OnClickListener {
	final InviteFragment owner;

	CopyTextClickListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(owner.valueText.getText(), owner.valueText.getText());
		clipboard.setPrimaryClip(clipData);
		Toast.makeText(v.getContext(), v.getContext().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
	}
}
