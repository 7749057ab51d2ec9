package game2;

// 超时看门狗: 20 秒后若 page 的结束标志已置位, 就中断其线程
public final class TimeoutWatchdog implements Runnable {
	private PageHost owner; // 所属对象(拿 page)

	TimeoutWatchdog(PageHost owner) { // 创建看门狗
		this.owner = owner;
	}

	public final void run() {
		try {
			java.lang.Thread.sleep(20000L); // 等 20 秒
		} catch (InterruptedException e) { // 被打断也照常继续
		}
		try {
			if (!this.owner.page.finished) // 标志未置位就不处理
				return;
			Settings2.threadOf(this.owner.page).interrupt(); // 否则中断对应线程
		} catch (Exception e) { // 异常一律忽略,不让超时线程本身死掉
		}
	}
}
