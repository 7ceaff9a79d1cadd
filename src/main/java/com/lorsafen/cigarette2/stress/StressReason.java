/*
 * Lists the causes attached to each stress change. Each cause carries a language key under the
 * debug stress namespace, which translationKey() returns for labelling that cause.
 */
package com.lorsafen.cigarette2.stress;

public enum StressReason {
    PASSIVE_TIME("debug.cigarette2.stress.reason.passive"),
    MOB_KILL("debug.cigarette2.stress.reason.mob_kill"),
    DAMAGE("debug.cigarette2.stress.reason.damage"),
    HUNGER("debug.cigarette2.stress.reason.hunger"),
    SMOKING("debug.cigarette2.stress.reason.smoking"),
    COMMAND("debug.cigarette2.stress.reason.command");

    private final String translationKey;

    StressReason(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
