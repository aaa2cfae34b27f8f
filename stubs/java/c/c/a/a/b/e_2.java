// Stand-in for the minified FirebaseUI FirestorePagingOptions, built the way its Builder does.
// The lifecycle owner is not followed: the app starts and stops listening itself.
package c.c.a.a.b;

import androidx.lifecycle.LiveData;

import b.s.j;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;

public class e_2<T> extends FirestorePagingOptions<T> {
    public e_2(LiveData<j> data, c.c.a.a.a_2<T> parser, a_2<T> diffCallback, Object owner, Object unused) {
        super(data, parser);
    }
}
