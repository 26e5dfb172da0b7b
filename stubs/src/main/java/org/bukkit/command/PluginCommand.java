// Stand-in of the Bukkit API (not the real one): a command of plugin.yml and who handles it.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor)       { this.executor = executor; }
    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }
    /**
     * Null until set, while Bukkit defaults it to the owning plugin.
     */
    public CommandExecutor getExecutor()                   { return executor; }
    public TabCompleter getTabCompleter()                  { return tabCompleter; }
}
