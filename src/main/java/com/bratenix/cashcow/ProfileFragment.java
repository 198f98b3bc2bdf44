/*
 * Shows the user's name and e-mail and accepts a one-time entry of full name and IBAN. When the
 * cached BarnFragment.user.bankaGirdiMi is true, the button is relabelled as saved. Otherwise a
 * click checks that both fields are filled and writes a BankInfos object under BankInfos/<uid>.
 * Only after that write succeeds does it set Users/<uid>/bankaGirdiMi and disable the button. On
 * failure it shows a retry toast, and the flag and button stay unchanged.
 */
package com.bratenix.cashcow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class ProfileFragment extends Fragment {
    TextView nickname;
    TextView mail;
    EditText editAdSoyad;
    EditText editIban;
    Button bankaBilgileriButton;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bankaBilgileriButton = view.findViewById(R.id.buttonBankaBilgileri);
        nickname = view.findViewById(R.id.textProfileUsername);
        mail = view.findViewById(R.id.textProfileMail);
        editAdSoyad = view.findViewById(R.id.editProfileAdSoyad);
        editIban = view.findViewById(R.id.editProfileIBAN);
        // The label change marks the saved state as soon as the screen opens.
        if(BarnFragment.user.bankaGirdiMi){
            bankaBilgileriButton.setClickable(false);
            bankaBilgileriButton.setText("Banka Bilgileri Kayıtlı");
        }
        nickname.setText(BarnFragment.user.username);
        mail.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        bankaBilgileriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time against the cached flag, so a user whose details
                // were already saved gets a toast and no write.
                if(BarnFragment.user.bankaGirdiMi){
                    Toast.makeText(getActivity(),"Banka Bilgilerinizi Daha Önce Girmişsiniz.",Toast.LENGTH_SHORT).show();
                }else{
                    // Both fields must be non-empty; text made only of spaces still passes this
                    // check.
                    if(editAdSoyad.getText().toString().equals("")||editIban.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Ad Soyad veya IBAN boş olamaz.", Toast.LENGTH_SHORT).show();
                    }else {
                        BankInfos bankInfos = new BankInfos(editAdSoyad.getText().toString(), editIban.getText().toString());
                        // setValue replaces the whole BankInfos/<uid> node. Task listeners added
                        // without an executor run on the main thread, so the toasts and button
                        // changes inside them are allowed.
                        FirebaseDatabase.getInstance().getReference("BankInfos").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(bankInfos).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // onComplete runs on both success and failure, so this check
                                // limits the flag write and the button lock to a successful save.
                                if(task.isSuccessful()){
                                    FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("bankaGirdiMi").setValue(true);
                                    bankaBilgileriButton.setClickable(false);
                                    // v is the clicked button; its context is still available when
                                    // this callback runs after the write.
                                    Toast.makeText(v.getContext(),"Banka Bilgileriniz Başarıyla Kayıt Edildi.",Toast.LENGTH_LONG).show();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(v.getContext(),"Bir Hata Oluştu. Lüfen 10 Saniye Sonre Tekrar Deneyin.",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        });
        return view;
    }
}
