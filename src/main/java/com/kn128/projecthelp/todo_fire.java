package com.kn128.projecthelp;

public class todo_fire extends Todo {

    public todo_fire() {
        super("Fire", R.string.todo_fire);
    }
}
