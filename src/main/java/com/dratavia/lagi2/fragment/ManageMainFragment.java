/*
 * Shows the manage screen, whose dispatch button opens the dispatch map. A click detaches this
 * fragment and adds a DispatchFragment, tagged "DispatchFragment", into the realtabcontent
 * container. The transaction goes on the back stack, so Back reverses it and reattaches this
 * screen.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;

public class ManageMainFragment extends Fragment {
	private MainActivity mainActivity;
	/**
	 * Initialized to an empty string and not otherwise used in this class.
	 */
	private String value = "";
	
    @Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
		Log.d("=====>", "ManageMainFragment onAttach"); 
	    mainActivity = (MainActivity) activity;
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
		Log.d("=====>", "ManageMainFragment onCreateView"); 
		View rootView = inflater.inflate(R.layout.manage_main, container, false);
  		return rootView;	
    }
	
	@Override
	public void onPause() {
		super.onPause();		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("=====>", "ManageMainFragment onActivityCreated");		
		
		Button btnDispatch = (Button) getView().findViewById(R.id.btnDispatch);
		btnDispatch.setOnClickListener(btnDispatchOnClick);		
	}
	
    View.OnClickListener btnDispatchOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) { 
			DispatchFragment dispatchFragment = new DispatchFragment();
			// detach keeps this fragment in the manager but tears down its view; because the whole
			// transaction is on the back stack, popping it removes the map and attaches this
			// fragment again.
			getFragmentManager()
				.beginTransaction()
				.detach(ManageMainFragment.this)
				.add(R.id.realtabcontent, dispatchFragment, "DispatchFragment")
				.addToBackStack("ManageMainFragment")
				.commit();			
		}
	};
}
