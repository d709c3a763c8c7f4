// Stand-in for a Proxmox VE host.
const fs = require('fs');
require('https').createServer({pfx: fs.readFileSync('stubs/pve.p12')}, (req, res) => {
	if (req.method == 'GET') return res.end(fs.readFileSync('stubs/api/' + req.url.slice(11).replace(/\W/g, '_')));
	req.on('data', d => new URLSearchParams('' + d).get('password') == process.argv[2]
		? res.end('{"data":{"ticket":"t"}}') : res.writeHead(401).end());
}).listen(8006, 'localhost');
