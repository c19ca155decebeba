package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ISupportFragment (the library is not served here), under the letter
 * the app's code uses: the type of a fragment that SupportActivity can load, show, hide and find.
 */
public interface c {
}
