package com.bk.arts.art;

import yesman.epicfight.skill.SkillSlot;

/** The player's skill slot that holds the art of the held weapon. */
public enum ArtSkillSlot implements SkillSlot {
    ART
}
