// Stand-in for the minified com.google.firebase.Timestamp: a point in time, to the millisecond.
package c.d.c;

import java.util.Date;

public class j implements Comparable<j> {
    private final long millis;

    public j(Date date) {
        millis = date.getTime();
    }

    public static j now() {
        return new j(new Date());
    }

    /** toDate(). */
    public Date g() {
        return new Date(millis);
    }

    @Override
    public int compareTo(j other) {
        return Long.compare(millis, other.millis);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j && ((j) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    /**
     * Firebase's Timestamp prints seconds and nanoseconds instead of a Date.
     */
    @Override
    public String toString() {
        return "Timestamp(" + g() + ")";
    }
}
