/*
 * Shows the signed-in user's balance, lists their withdrawal requests and files new ones.
 * onCreateView attaches a child listener on WithdrawRequests/<uid> that appends one text line per
 * request to arrayList. The balance comes from the static BarnFragment.user, which must already be
 * loaded before this view is created. A withdrawal lowers Users/<uid>/bakiye and pushes a pending
 * WithdrawRequest under the same path the list watches. The new request therefore shows up through
 * the same onChildAdded callback.
 */
package com.bratenix.cashcow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class PaymentFragment extends Fragment {

    TextView textBakiye;
    Button paraCekme;
    EditText editMiktar;
    DatabaseReference reference;
    /**
     * Backing list for arrayAdapter; only the child listener adds to it, and each addition is
     * followed by notifyDataSetChanged.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ListView listView;
    ArrayAdapter<String> arrayAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment,container,false);
        textBakiye = view.findViewById(R.id.textBakiye);
        paraCekme = view.findViewById(R.id.buttonParaCekme);
        editMiktar = view.findViewById(R.id.editPuanGonder);
        // Assumes a signed-in user. getCurrentUser() returns null otherwise, and the chained
        // getUid() call would then throw.
        reference = FirebaseDatabase.getInstance().getReference().child("WithdrawRequests").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        listView = view.findViewById(R.id.listWithdrawRequest);
        arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,arrayList);
        listView.setAdapter(arrayAdapter);
        reference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                String durum = dataSnapshot.getValue(WithdrawRequest.class).getDurum();
                // For example, a request of 50 with status "Beklemede" renders as "Miktar: 50 TL
                // Durum: Beklemede".
                String satir = "Miktar: "+Integer.toString(dataSnapshot.getValue(WithdrawRequest.class).getCekilenMiktar())+" TL  Durum: "+durum;
                arrayList.add(satir);
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Read once from the cached user object when the view is built, not from a database
        // listener.
        textBakiye.setText("Bakiye: "+BarnFragment.user.bakiye+" TL");




        paraCekme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input or a cached balance under 20 is rejected here, before parseInt runs.
                if(editMiktar.getText().toString().equals("")||BarnFragment.user.bakiye<20){
                    Toast.makeText(getActivity(),"Bakiyenizden fazla para çekemezsiniz.",Toast.LENGTH_SHORT).show();
                }else{

                    // Integer.parseInt throws NumberFormatException on non-numeric text or on a
                    // value outside int range.
                    int miktar = Integer.parseInt(editMiktar.getText().toString());
                    // Accepted amounts run from 20 up to the cached balance. With a balance of 75,
                    // an input of 30 writes 45 as the new bakiye and files a request for 30. An
                    // input of 80 falls to the else branch.
                    if(miktar>=20&&miktar<=BarnFragment.user.bakiye) {
                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("bakiye").setValue(BarnFragment.user.bakiye-miktar);
                        WithdrawRequest withdrawRequest = new WithdrawRequest("Beklemede", miktar);
                        // push() creates a fresh unique key, so each request is stored as its own
                        // entry, and the listener above then lists it.
                        FirebaseDatabase.getInstance().getReference().child("WithdrawRequests").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).push().setValue(withdrawRequest);
                    }else {
                        Toast.makeText(getActivity(),"20 TL'den az çekim yapamazsınız.", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });
        return view;
    }
}
