package com.bk.arts.art;

/** The inputs a live roster art session listens to. */
public enum ArtInput {
    ART_PRESS, ART_RELEASE, RIGHT_CLICK, ATTACK_CLICK
}
