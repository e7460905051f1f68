// Stand-in for the signed-in user: it holds the values that it is given; no sign-in service is reached.
package c.e.c.p;

import android.net.Uri;

import c.e.c.p.n0.g1;

public class s {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String phone;
    private final Uri photoUrl;
    private final String provider;
    private final g1 metadata;

    public s(String uid, String displayName, String email, String phone, Uri photoUrl, String provider, g1 metadata) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phone = phone;
        this.photoUrl = photoUrl;
        this.provider = provider;
        this.metadata = metadata;
    }

    // the uid
    public String F() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    // the phone number
    public String C() {
        return phone;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    // the provider
    public String j() {
        return provider;
    }

    // the metadata
    public g1 A() {
        return metadata;
    }
}
