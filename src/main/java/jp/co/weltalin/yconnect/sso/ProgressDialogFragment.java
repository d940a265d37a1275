/*
 * Shows a spinner progress dialog whose message and cancelability come from the fragment
 * arguments. One dialog instance is reused until the fragment is destroyed.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private ProgressDialog progressDialog = null;

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle must be present. A missing "Cancelable" key means the dialog cannot
        // be cancelled.
        setCancelable(this.getArguments().getBoolean("Cancelable", false));
        // A dialog built earlier is returned as is, so its message is not read again from the
        // arguments.
        if (progressDialog != null) {
            return progressDialog;
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(this.getArguments().getString("Message"));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
        }
        return progressDialog;
    }

    @Override
    public Dialog getDialog() {
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference on destroy makes getDialog return null from then on.
        progressDialog = null;
    }
}
