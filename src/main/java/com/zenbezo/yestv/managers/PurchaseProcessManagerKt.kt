package com.zenbezo.yestv.managers
