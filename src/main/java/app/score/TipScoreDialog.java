package app.score;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class TipScoreDialog {

	private static TipScoreDialog singleTon;

	private Context m_context;
	private AlertDialog m_alert;

	public static TipScoreDialog GetSingleTon() {
		if (singleTon == null) {
			singleTon = new TipScoreDialog();
		}
		return singleTon;
	}

	public void addScoreContext(Context context) {
		m_context = context;
	}

	public void showRateScoreDialog() {
		// Built once and reused, like the exit dialog.
		if (m_alert == null) {
			m_alert = new AlertDialog.Builder(m_context)
					.setTitle("Rate")
					.setMessage("Do you enjoy the game? Please give it a score.")
					.setPositiveButton("score", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + m_context.getPackageName()));
							m_context.startActivity(intent);
						}
					})
					.setNegativeButton("later", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create();
		}
		// Repeated requests while the dialog is already up do not show it a second time.
		if (!m_alert.isShowing()) {
			m_alert.show();
		}
	}

	public void destroyDialog() {
		if (m_alert != null && m_alert.isShowing()) {
			m_alert.dismiss();
		}
		m_alert = null;
		// After this, the next showRateScoreDialog rebuilds the dialog from m_context, so
		// addScoreContext has to come first.
		m_context = null;
	}
}
