// Stand-in for AppUpdater: where to look for updates.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
