// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): always signed in as one fixed user.
package com.google.firebase.auth;

public class FirebaseAuth {

    public static final String UID = "inek-sahibi-uid";
    public static final String EMAIL = "inek@mail.example";
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final FirebaseUser user = new FirebaseUser(UID, EMAIL);

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public String getUid() {
        return user.getUid();
    }
}
