/*
 * Queries AgentManager once for each id, in order, on the running thread; a throw skips the
 * remaining ids and is only printed.
 */
package com.renrero.lib;

final class BatchTask implements Runnable
{

	private String[] ids;

	public BatchTask(String[] ids)
	{
		this.ids = ids;
	}

	@Override
	public final void run()
	{
		try
		{
			for(int i=0; i<this.ids.length; i++)
			{
				AgentManager.getInstance().query(this.ids[i]);
			}

		}
		catch(Throwable localThrowable)
		{
			localThrowable.printStackTrace();
		}
	}
}
