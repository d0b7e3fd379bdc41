/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

public enum Channel {
    EveryZalvovan, Facebook, Kakao, GooglePlus, AppleGameCenter, Naver
}
