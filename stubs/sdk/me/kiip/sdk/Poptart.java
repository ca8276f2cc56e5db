// Stand-in for the Kiip rewards SDK: a reward to show the user.
package me.kiip.sdk;

public class Poptart {
    private final String message;

    public Poptart(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
