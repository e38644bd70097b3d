/*
 * Holds one addon group of a menu item as mapped by Gson, with its choices and with the selection
 * limits, name and selection type it inherits from BaseAddon. Through Section it serves as a
 * HEADER row, whose section and index are set by whoever lays out the list. The check methods sum
 * getQty over the choices whose preSelect is 1 and test that sum against getSelectMin and
 * getSelectMax. They do this only when the selection type is "mandatory"; checkMendatoryCount
 * returns the sum without that gate.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Addon extends BaseAddon implements Section, Serializable {

    @Expose
    @SerializedName("total_subaddons")
    private int totalSubAddons;

    @Expose
    @SerializedName("pizza_addon")
    private int pizzaAddon;

    @Expose
    @SerializedName("choices")
    private List<Choice> choices;

    /**
     * Position of this header in a sectioned list. Gson does not map it, so it stays 0 until
     * setSection and setIndex are called; sectionPosition and indexPosition return these values.
     */
    int section;
    int index;


    public int getPizzaAddon() {
        return pizzaAddon;
    }

    public void setPizzaAddon(int pizzaAddon) {
        this.pizzaAddon = pizzaAddon;
    }


    public int getTotalSubAddons() {
        return totalSubAddons;
    }

    public void setTotalSubAddons(int totalSubAddons) {
        this.totalSubAddons = totalSubAddons;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public int getSection() {
        return section;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSection(int section) {
        this.section = section;
    }






    @Override
    public int sectionPosition() {
        return section;
    }

    @Override
    public int indexPosition() {
        return index;
    }


    /**
     * Passes any group whose type is not "mandatory". Example: choices preselected with qty 2 and
     * qty 1 give a count of 3, which passes with min 1 and max 3 and fails with max 2.
     */
    public boolean checkMendatory(){

        if (!getSelectionType().equals("mandatory")){
            return true;
        }


        int selectedCount = 0;
        for (Choice choice : choices){
            if (choice.getPreSelect() == 1){
                selectedCount += choice.getQty();
            }
        }


        boolean result = true;
        // When min equals max, any count from 1 up to max passes; the count need not equal min.
        // With min = max = 2, a count of 1 passes, while 0 or 3 fails.
        if (getSelectMin() == getSelectMax()){
            if (selectedCount == 0){
                result = false;
            }else {
                if (selectedCount > getSelectMax()){
                    result = false;
                }
            }
        }else {
            // Otherwise the count must lie in the closed range from min to max.
            if (selectedCount  < getSelectMin() || selectedCount > getSelectMax()){
                result = false;
            }
        }



        return result;
    }

    /**
     * Checks only the lower bound, so a group with too many picks still passes here;
     * checkMendatoryMax covers the upper one.
     */
    public boolean checkMendatoryMin(){

        if (!getSelectionType().equals("mandatory")){
            return true;
        }


        int selectedCount = 0;
        for (Choice choice : choices){
            if (choice.getPreSelect() == 1){
                selectedCount += choice.getQty();
            }
        }


        if (selectedCount  < getSelectMin()){
            return false;
        }
        return true;
    }

    public boolean checkMendatoryMax(){

        if (!getSelectionType().equals("mandatory")){
            return true;
        }


        int selectedCount = 0;
        for (Choice choice : choices){
            if (choice.getPreSelect() == 1){
                selectedCount += choice.getQty();
            }
        }


        if (selectedCount > getSelectMax()){
            return false;
        }
        return true;
    }

    /**
     * Sums the quantities of preselected choices whatever the selection type, so non-mandatory
     * groups get a count too; unselected choices add nothing.
     */
    public int checkMendatoryCount(){
        int selectedCount = 0;
        for (Choice choice : choices){
            if (choice.getPreSelect() == 1){
                selectedCount += choice.getQty();
            }
        }
        return selectedCount;
    }

    public String getAddonText(){
        return getName();
    }




    /**
     * Reports the HEADER row kind while Choice reports ITEM, so a list that mixes both can tell
     * them apart.
     */
    @Override
    public int type() {
        return HEADER;
    }
}
