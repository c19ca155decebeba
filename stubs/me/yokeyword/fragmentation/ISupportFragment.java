package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ISupportFragment (the library is not served here): the type of a
 * fragment that SupportActivity can load, show, hide and find.
 */
public interface ISupportFragment {
}
