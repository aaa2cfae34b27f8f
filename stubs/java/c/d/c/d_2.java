// Stand-in for the minified FirebaseApp: the app a sign-in request is made for.
package c.d.c;

public class d_2 {
}
