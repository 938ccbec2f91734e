/*
 * Empty entry point; running main does nothing and returns immediately.
 */
package com.fr.plugin.cool.cartnoon;

public class TestFun {

    public static void main(String[] args) throws Exception {
    }
}
