/*
 * Holds six score counters; each setter writes the value both to its field and to the inherited
 * hashMap under a key equal to the field name, so the two stay in step.
 */
package com.talronia.perfect.lib_inherit;

public class oScore extends Object_inherite
{
    /**
     * Fields assigned directly, not through the setters, are not copied into hashMap.
     */
    int beCareful;
    int beCool;
    int damage;
    int danger;
    int reckless;
    int speedOver;

    public void setBeCareful(int beCareful)
    {
        this.beCareful = beCareful;
        hashMap.put("beCareful", beCareful);
    }

    public void setBeCool(int beCool)
    {
        this.beCool = beCool;
        hashMap.put("beCool", beCool);
    }

    public void setDamage(int damage)
    {
        this.damage = damage;
        hashMap.put("damage", damage);
    }

    public void setDanger(int danger)
    {
        this.danger = danger;
        hashMap.put("danger", danger);
    }

    public void setReckless(int reckless)
    {
        this.reckless = reckless;
        hashMap.put("reckless", reckless);
    }

    public void setSpeedOver(int speedOver)
    {
        this.speedOver = speedOver;
        hashMap.put("speedOver", speedOver);
    }
}
