// Stand-in for Firebase Realtime Database: the in-memory tree never cancels a listener.
package com.google.firebase.database;

/**
 * No getCode, getMessage or toException here, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
