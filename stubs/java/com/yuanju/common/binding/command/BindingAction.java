// Stand-in for the maker's MVVM base library (not served): an action that a command runs.
package com.yuanju.common.binding.command;

public interface BindingAction {
    void call();
}
