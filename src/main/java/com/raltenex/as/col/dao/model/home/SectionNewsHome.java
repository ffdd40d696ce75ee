/*
 * Extends SectionNews with an ordered list of blocks and a block count. addBlock appends and
 * increments numBlocks, while setBlocks and setNumBlocks change each value on its own, so the
 * count follows the list only when callers keep them in step.
 */
package com.raltenex.as.col.dao.model.home;

import com.raltenex.as.col.dao.model.news.SectionNews;

import java.util.ArrayList;

public class SectionNewsHome extends SectionNews {
    private int numBlocks;
    private ArrayList<Block> blocks = new ArrayList<Block>();

    public SectionNewsHome() {
    }

    public int getNumBlocks() {
        return numBlocks;
    }

    public void setNumBlocks(int numBlocks) {
        this.numBlocks = numBlocks;
    }

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(ArrayList<Block> blocks) {
        this.blocks = blocks;
    }

    public void addBlock(Block block) {
        blocks.add(block);
        numBlocks++;
    }

    /**
     * Returns the first block whose title matches ignoring case, or null. Every block scanned
     * before a match must have a non-null title.
     */
    public Block getBlock(String title) {
        for (Block block : blocks) {
            if (block.getTitle().equalsIgnoreCase(title)) {
                return block;
            }
        }
        return null;
    }
}
