// Stand-in for the Bukkit API: called members only.
package org.bukkit.command;

public final class PluginCommand extends Command
{
    private CommandExecutor executor;

    public PluginCommand(String usageMessage)
    {
        super(usageMessage);
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage, as plugin.yml gives it. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args)
    {
        if (!executor.onCommand(sender, this, commandLabel, args))
        {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n"))
            {
                sender.sendMessage(line);
            }
        }
        // Unlike Bukkit, true even when onCommand returns false.
        return true;
    }
}
