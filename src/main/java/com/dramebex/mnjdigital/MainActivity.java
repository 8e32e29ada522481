/*
 * Shows the activity_profile layout. showDialog puts a new EmptyGlobalFragment into the
 * fragment_dialog container through a replace transaction.
 */
package com.dramebex.mnjdigital;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }



    public void showDialog(View view) {
        showFragmentDialog(new EmptyGlobalFragment(), null);
    }


    public void showFragmentDialog(Fragment dialog, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment the container already holds, and the container must be in
        // the current layout when the transaction runs.
        fragmentTransaction.replace(R.id.fragment_dialog, dialog);
        // Arguments are set before commit, so a null bundle leaves the fragment without arguments.
        dialog.setArguments(bundle);
        fragmentTransaction.commit();
    }
}
