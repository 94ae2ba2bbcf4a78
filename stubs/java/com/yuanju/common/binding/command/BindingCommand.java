// Stand-in for the maker's MVVM base library (not served): a command that a binding runs on a tap.
package com.yuanju.common.binding.command;

public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        execute.call();
    }
}
