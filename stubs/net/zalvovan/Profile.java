/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): what
 * every channel's profile has.
 */
package net.zalvovan;

public class Profile {
    public enum Gender {
        MALE(0), FEMALE(1), OTHER(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected String playerID;

    public String getPlayerID() {
        return playerID;
    }
}
